package model

/**
 * What a login asks for; LULogin takes it and reads nothing of it yet.
 */
class LoginInfo
