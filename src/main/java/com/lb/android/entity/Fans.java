package com.lb.android.entity;

/**
 * 粉丝或关注的用户（GetUserFansList / GetUserFocusList 的一项）：字段同 UserInfo
 */
public class Fans extends UserInfo {
}
