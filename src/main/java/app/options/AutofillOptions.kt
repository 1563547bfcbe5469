package app.options

/**
 * Options of an autofill entry.
 */
class AutofillOptions
