/*
 * Inbound decoder that turns each received ByteBuf into a TuyaFrame with HardwareUtil.decode and
 * passes only successful results on. The raw buffer is always released here.
 */
package com.tuya.smart.android.hardware.intranet.handler;

import com.tuya.smart.android.hardware.intranet.frame.TuyaFrame;
import com.tuya.smart.android.hardware.utils.HardwareUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import io.netty.util.ReferenceCountUtil;

/**
 * 接收 TCP 帧 diagram 解码，供 handler 使用
 */
public class TuyaResponseHandler extends ChannelHandlerAdapter {

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        try {
            TuyaFrame ret = HardwareUtil.decode((ByteBuf) msg);
            // A null result means no frame was decoded, so nothing is forwarded.
            if (null != ret) {
                ctx.fireChannelRead(ret);
            }
        } finally {
            // The buffer is released in finally, so it is freed whether decoding succeeds, returns
            // null or throws.
            ReferenceCountUtil.release(msg);
        }
    }
}
