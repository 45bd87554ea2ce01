/*
 * Declares the profile screens other parts of the app open, and ProfileRouter supplies the
 * implementation. Each method is bound to the activity in its @ToActivity, and each @Extra
 * argument to an extra under that key.
 */
package com.dortatec.iop.profile

import android.content.Context
import android.content.Intent
import com.dortatec.iop.profile.about.AboutAppActivity
import com.dortatec.iop.profile.about.WebViewActivity
import com.dortatec.iop.profile.modifypassword.ModifyPasswordActivity
import com.dortatec.iop.profile.notification.SystemMessageActivity
import com.dortatec.iop.profile.phonestate.BindPhoneStateActivity
import com.githang.dinny.annotations.Extra
import com.githang.dinny.annotations.ToActivity

/**
 * The profile screens that other screens open, routed by Dinny; the extras are the keys the
 * target activities read.
 */
interface ProfileProtocol {

    /**
     * isHtml defaults to false, so callers may leave it out.
     */
    @ToActivity(WebViewActivity::class)
    fun startWebView(context: Context, @Extra("title") title: String, @Extra("url") url: String, @Extra("isHtml") isHtml: Boolean = false)

    @ToActivity(BindPhoneStateActivity::class)
    fun startBindPhone(context: Context?)

    /**
     * Returns the Intent instead of starting it, leaving the start to the caller.
     */
    @ToActivity(ModifyPasswordActivity::class)
    fun createModifyPasswordIntent(context: Context): Intent

    @ToActivity(AboutAppActivity::class)
    fun startAboutApp(context: Context)

    @ToActivity(SystemMessageActivity::class)
    fun startSystemMessage(context: Context)
}
