/*
 * A concrete presenter with no behaviour beyond what BasePresent gives.
 */
package com.dorromex.sanchuang.ui.fragment3.setting.wechat

class WechatUnlinkPresent : WechatUnlinkContract.Present()
{
}
