package app.player;

import messaging.Messenger;

/**
 * Holds no state. The messenger argument is neither stored nor used.
 */
public final class PlayerConfigImpl implements FlutterThumbPlayerPlugin.ChannelFactory {
    public PlayerConfigImpl(Messenger messenger) {
    }
}
