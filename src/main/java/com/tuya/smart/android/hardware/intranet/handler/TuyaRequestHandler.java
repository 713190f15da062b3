/*
 * Outbound encoder that turns each TuyaFrame written to the channel into wire bytes with
 * HardwareUtil.encode and appends them to the buffer Netty supplies.
 */
package com.tuya.smart.android.hardware.intranet.handler;

import com.tuya.smart.android.hardware.intranet.frame.TuyaFrame;
import com.tuya.smart.android.hardware.utils.HardwareUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * 请求 TCP 帧编码，供 handler 使用
 */
public class TuyaRequestHandler extends MessageToByteEncoder<TuyaFrame> {

    @Override
    protected void encode(ChannelHandlerContext ctx, TuyaFrame msg, ByteBuf out) throws Exception {
        // Netty allocates out and sends it after this method returns. Other message types pass
        // through this encoder unchanged.
        out.writeBytes(HardwareUtil.encode(msg));
    }
}
