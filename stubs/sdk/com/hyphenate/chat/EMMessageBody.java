// Stand-in for the Hyphenate (Huanxin) IM SDK (a chat service, not rebuilt here).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
