package app.data

/** The base type of the repositories that screens hand to their view models. */
interface Repository
