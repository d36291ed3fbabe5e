/*
 * DialogUtils calls confirm and cancel from the dialog buttons, and the other two from the text
 * links.
 */
package com.kh.chengyu.utils;

/**
 * Choices of the first-start protocol dialog.
 */
public interface OnClickCallback {

    void confirmClick();  // 同意

    void cancelClick();  // 不同意

    void protocolClick();  // 《用户协议》

    void privacyClick();  // 《隐私政策》
}
