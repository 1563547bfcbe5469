/*
 * Declares an abstract class that outside code can neither instantiate nor extend.
 */
package app.util

internal abstract class Helpers private constructor()
