/*
 * Callbacks for placing a call to a phone number and for viewing a user's avatar.
 */
package com.cyvinex.takeoutrunner.listener;

public interface OrderListener {
    //用户，拨打电话
    void call(String phone);
    //用户，查看头像
    void avatar();
}
