// Stand-in for the Umeng social SDK (com.umeng.socialize.bean.SocializeEntity): not the real library.
// Handed to SnsPostListener.onComplete; nothing reads it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
