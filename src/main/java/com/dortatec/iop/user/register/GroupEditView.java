/*
 * Defines the screen contract for creating or editing a group, plus a base fragment that
 * implements the form side of it. onViewCreated binds three labelled inputs and the submit button.
 * The click handler checks the inputs in order and passes the values to createGroup or
 * updateGroup, which subclasses implement. showGroupDetail fills the form and keeps the detail
 * whose group code the update path needs. setEditMode must run before onViewCreated, because the
 * button label is picked there.
 */
package com.dortatec.iop.user.register;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.GroupDetail;
import com.dortatec.iop.api.services.user.objects.RegisterUser;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.widgets.LabelInputView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface GroupEditView extends LoadingView {


    void showGroupDetail( GroupDetail detail);

    void createGroup( String groupName,  String groupType, String groupUser);

    void updateGroup( String groupName,  String groupType, String groupUser, String groupCode);

    void setEditMode( boolean mode);

    void resetForm();

    void showRegisterResult(RegisterUser result);

    abstract class GroupEditFragment extends LoadingView.BaseActivityLoadingView implements GroupEditView {
        /**
         * Chooses the submit branch and whether showGroupDetail fills the form: when true, the
         * click calls createGroup and incoming details are ignored.
         */
        private boolean editMode;
        private LabelInputView groupNameView, groupTypeView, groupUserView;
        private Button submitButton;

        /**
         * Set only by showGroupDetail; the update branch needs it for the group code and does
         * nothing while it is null.
         */
        private GroupDetail groupDetail;

        @Override
        public void onViewCreated(View view) {
            submitButton = (Button) view.findViewById(R.id.confirm);
            groupNameView = (LabelInputView) view.findViewById(R.id.liv_group_name);
            groupTypeView = (LabelInputView) view.findViewById(R.id.liv_group_type);
            groupUserView = (LabelInputView) view.findViewById(R.id.liv_group_user);

            // Fields are checked in on-screen order, and the first empty one stops the submit with
            // a toast, so no request starts from a partly filled form.
            submitButton.setOnClickListener(view1 -> {
                String groupName = groupNameView.getValue();

                if(TextUtils.isEmpty(groupName)){
                    ToastManager.INSTANCE.showText("");
                    return;
                }

                String groupType = groupTypeView.getValue();
                if(TextUtils.isEmpty(groupType)){
                    ToastManager.INSTANCE.showText("请输入联系方式");
                    return;
                }

                String groupUser = groupUserView.getValue();
                if(TextUtils.isEmpty(groupUser)){
                    ToastManager.INSTANCE.showText("");
                    return;
                }

                if(editMode){
                    createGroup(groupName, groupType, groupUser);
                } else {
                    // Without a loaded detail there is no group code to send, so the click is
                    // dropped silently.
                    if(groupDetail == null){
                        return;
                    }
                    updateGroup(groupName, groupType, groupUser, groupDetail.getGroup_code());
                }
            });
            // The label is chosen once here from the current editMode, so a later setEditMode call
            // does not change it.
            submitButton.setText(editMode ? "" : "");

            // Filters run in array order: each typed or pasted chunk first goes through
            // GroupNameFilter, then the total length is capped at 30 characters.
            groupNameView.getInputView().setFilters(new InputFilter[]{new GroupNameFilter(), new InputFilter.LengthFilter(30)});
        }

        /**
         * Checks the whole inserted chunk against the pattern with matches(), not find(); on a
         * mismatch the returned replacement is inserted instead, while returning null keeps the
         * chunk as typed.
         */
        private class GroupNameFilter implements InputFilter {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("");
                Matcher matcher = pattern.matcher(String.valueOf(source));

                if (!matcher.matches()) {
                    return "";
                }
                return null;
            }
        }

        @Override
        public void showGroupDetail(GroupDetail detail) {
            if(editMode){
                return;
            }

            groupDetail = detail;
            groupNameView.setValue(detail.getName());
            GroupDetail.Contact contact = detail.getContact();
            // The type field shows the contact phone and the user field shows the contact email; a
            // missing contact sets both to null.
            groupTypeView.setValue(contact != null ? contact.getPhone() : null);
            GroupDetail.Contact contact1 = detail.getContact();
            groupUserView.setValue(contact1 != null ? contact1.getEmail() : null);
        }

        @Override
        public void setEditMode( boolean mode) {
            editMode = mode;
        }
    }
}
