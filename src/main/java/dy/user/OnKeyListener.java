/*
 * Callbacks through which the one-key login flow reports its outcome.
 */
package dy.user;

public interface OnKeyListener {
    // 获取到token
    void onGetToken(String token);
    // 取消
    void onCancel();
    //跳转原有登录页面
    void goToCommonLoginPage();
}
