package app.player;

import messaging.Messenger;

/**
 * Holds no state. The messenger argument is neither stored nor used.
 */
public final class PlayerOptionsImpl implements FlutterThumbPlayerPlugin.RegistrarHook {
    public PlayerOptionsImpl(Messenger messenger) {
    }
}
