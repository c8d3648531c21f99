/*
 * View callbacks for a progress visibility change and a login result with its code.
 */
package com.renrovel.rsrtcmobileapp.Login.view;

public interface ILoginView {
    void onSetProgressBarVisibility(int visiblity);
    void onLoginResult(Boolean result, int code);
}
