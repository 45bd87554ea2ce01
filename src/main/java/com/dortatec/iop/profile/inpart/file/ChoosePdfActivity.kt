/*
 * Lets the user pick a PDF from external storage and returns its path to the caller. onCreate
 * shows a progress dialog and starts a background thread. That thread walks the storage tree level
 * by level, adds each file whose name ends in .pdf to files, and then posts message 1. The handler
 * receives the message on the main thread, sets up the list and adapter, and dismisses the dialog.
 * Tapping a file of at most 10 MB finishes with RESULT_OK and the path under extra-data. The
 * destroyed flag and removeMessages keep a late scan result from touching views after onDestroy.
 */
package com.dortatec.iop.profile.inpart.file

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dortatec.iop.R
import com.dortatec.iop.api.services.goods.objects.FileInfo
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.support.file.FileUtils.instance as FileUtils
import com.dortatec.iop.widgets.adapter.BaseDataAdapter
import java.io.File
import java.util.LinkedList

class ChoosePdfActivity : GeneralToolbarActivity() {

    companion object {
        @JvmField
        val LOGS = "LOGS"
    }

    /**
     * Written by the scan thread and read by initData only after message 1 arrives, so the list is
     * complete before it is shown.
     */
    private var files = arrayListOf<FileInfo>()
    private lateinit var rcvView: RecyclerView
    private lateinit var textView: TextView
    private lateinit var emptyView: View
    private var adapter: FileAdapter? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Set in onDestroy and checked by the handler, so initData is not run for a destroyed
     * activity.
     */
    private var destroyed = false

    private val handler = MessageHandler()
    /**
     * Built with the looper of the thread that constructs the activity, which is the main thread.
     * handleMessage therefore runs there even though the message comes from the scan thread.
     */
    private inner class MessageHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> if (!destroyed) initData()
            }
        }
    }
    /**
     * Runs on the background thread started in onCreate. The message is sent only after the whole
     * scan has returned.
     */
    fun getFolderData() {

        scanDirNoRecursion(Environment.getExternalStorageDirectory().toString())
        handler.sendEmptyMessage(1)
    }

    fun initData() {
        val context: Context = this@ChoosePdfActivity
        rcvView.layoutManager = LinearLayoutManager(this@ChoosePdfActivity)
        rcvView.setPadding(0, resources.getDimensionPixelSize(R.dimen.dp8), 0, 0)
        rcvView.clipToPadding = false
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_height_8dp_transparent)!!)
        rcvView.addItemDecoration(divider)
        // The limit is 1024 * 1024 * 10 = 10,485,760 bytes. A 10,485,761-byte file shows a warning
        // and keeps the screen open, while a file of exactly the limit is accepted.
        adapter = FileAdapter {it ->
            if (it.fileSize > 1024 * 1024 * 10) {
                ToastManager.showWarning("文件大小不能超过10MB")
            } else {
                setResult(Activity.RESULT_OK, Intent().putExtra("extra-data", it.filePath))
                finish()
            }
        }
        rcvView.setAdapter(adapter)

        // Called after the adapter is assigned. Otherwise the safe call in showList would skip
        // setItems and the found files would not appear.
        showList(files)
        // Dismissed whether or not any PDF was found.
        progressDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycler_no_refresh)
        setTitle("选择文件")
        enableLeftBackAction()
        rcvView = findViewById(R.id.recycler_view)
        textView = findViewById(R.id.text)
        emptyView = findViewById(R.id.empty_view)
        progressDialog = ProgressDialog(this@ChoosePdfActivity, 3)
        progressDialog?.setMessage("正在加载中...")
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.show()

        val thread = object : Thread() {
            override fun run() {
                super.run()
                getFolderData()
            }
        }
        thread.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        // Drops a result message the scan thread may already have queued. The destroyed flag
        // covers a message posted after this point.
        handler.removeMessages(1)
    }

    // 用队列代替递归逐层扫描目录，收集其中的 pdf 文件
    fun scanDirNoRecursion(path: String) {
        // Root entries are handled first, then the deque is drained in FIFO order, so directories
        // are visited breadth-first. If the root cannot be listed, files stays unchanged and the
        // empty view appears.
        var dirDeque: LinkedList<File> = LinkedList<File>()
        val files = File(path).listFiles()
        files?.let {
            for (file in files.indices) {
                //如果是文件夹就加入队列，否则打印文件路径，pdf 文件加入列表
                if (files[file].isDirectory) {
                    dirDeque.add(files[file])
                } else {
                    println(files[file].absolutePath)
                    // endsWith is case-sensitive, so a name such as report.PDF is not collected.
                    if (files[file].name.endsWith(".pdf")) {
                        this@ChoosePdfActivity.files.add(FileUtils.buildFileInfo(File(files[file].absolutePath)))
                    }
                }
            }
            while (!dirDeque.isEmpty()) {
                val head = dirDeque.removeFirst()
                if (head.isDirectory) {
                    // listFiles returns null for a directory it cannot read, and that directory is
                    // skipped without ending the walk.
                    val files = head.listFiles() ?: continue
                    for (file in files.indices) {
                        if (files[file].isDirectory) {
                            dirDeque.add(files[file])
                        } else {
                            if (files[file].name.endsWith(".pdf")) {
                                val info = FileUtils.buildFileInfo(File(files[file].absolutePath))
                                this@ChoosePdfActivity.files.add(info)
                            }

                        }
                    }
                } else {

                    println(head)
                }
            }
        }

    }


    /**
     * An empty list only reveals the empty view and leaves the adapter without items.
     */
    fun showList(data: ArrayList<FileInfo>) {
        if (data.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            adapter?.setItems(data)
            emptyView.visibility = View.GONE
        }
    }

    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var mainLayout: RelativeLayout = itemView.findViewById(R.id.rl_main)
        private var contentText: TextView = itemView.findViewById(R.id.tv_comments_content)
        private var sizeText: TextView = itemView.findViewById(R.id.tv_size)
        private var timeText: TextView = itemView.findViewById(R.id.tv_time)
        private var coverImage: ImageView = itemView.findViewById(R.id.iv_cover)
        /**
         * Assigned in init from the item view and used as Glide's context for loading the PDF
         * icon.
         */
        private var context: Context

        val rootLayout: RelativeLayout
            get() = mainLayout

        fun bind(record: FileInfo) {
            contentText.text = record.fileName
            sizeText.text = FileUtils.formatFileSize(record.fileSize)
            timeText.text = record.time
            Glide.with(context).load(R.drawable.ic_pdf).into(coverImage)
        }

        init {
            context = itemView.context
        }

    }

    /**
     * click receives the FileInfo of the tapped row. The listener is set again on every bind, so a
     * recycled holder reports the item it was last bound to.
     */
    class FileAdapter(private var click: (fina: FileInfo) -> Unit) : BaseDataAdapter<FileViewHolder, FileInfo>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_pdf, parent, false)
            return FileViewHolder(inflate)
        }

        override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
            holder.bind(getItem(position))
            holder.rootLayout.setOnClickListener {
                click.invoke(getItem(position))
            }
        }

    }

}
