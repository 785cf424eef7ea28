package com.evdelix.channel_base.channel;

/**
 * A channel's own API, handed to ChannelPayManager.init.
 */
public interface IChannelApi {
}
