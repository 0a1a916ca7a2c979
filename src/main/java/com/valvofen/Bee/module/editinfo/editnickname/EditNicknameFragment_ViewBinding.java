/*
 * Binds the nickname field and the clear button after the base toolbar binding. It throws if
 * either ID is missing or if the field is not a ContainsEmojiEditText. unbind clears both fields,
 * throws if called twice, then lets the base binding clear its own fields.
 */
package com.valvofen.Bee.module.editinfo.editnickname;

import android.view.View;

import butterknife.internal.Utils;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment_ViewBinding;
import com.valvofen.Bee.customview.ContainsEmojiEditText;

public class EditNicknameFragment_ViewBinding extends BaseToolbarFragment_ViewBinding {
  private EditNicknameFragment target;

  public EditNicknameFragment_ViewBinding(EditNicknameFragment target, View source) {
    super(target, source);

    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'editText'", ContainsEmojiEditText.class);
    target.btnClear = Utils.findRequiredView(source, R.id.btn_nickname_clear, "field 'btnClear'");
  }

  @Override
  public void unbind() {
    EditNicknameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.btnClear = null;

    super.unbind();
  }
}
