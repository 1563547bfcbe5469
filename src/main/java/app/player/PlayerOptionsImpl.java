/*
 * Implements FlutterThumbPlayerPlugin.RegistrarHook with a constructor that keeps nothing from its
 * loader.
 */
package app.player;

import io.flutter.embedding.engine.loader.FlutterLoader;

public final class PlayerOptionsImpl implements FlutterThumbPlayerPlugin.RegistrarHook {
    public PlayerOptionsImpl(FlutterLoader messenger) {
    }
}
