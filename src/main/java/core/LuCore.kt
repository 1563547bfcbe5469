package core

/**
 * The LU login core that LULogin is built on; the login facade keeps no more of it than its type.
 */
class LuCore
