/*
 * Receives inbound messages and casts each one to TuyaFrame. It neither handles nor forwards the
 * frame, so a message that reaches it goes no further.
 */
package com.tuya.smart.android.hardware.intranet.handler;

import com.tuya.smart.android.hardware.intranet.frame.TuyaFrame;

import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;

/**
 * 消息解析处理
 */
public class TuyaMessageResolveHandler extends ChannelHandlerAdapter {


    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {

        TuyaFrame tuyaFrame = (TuyaFrame) msg;
    }


}
