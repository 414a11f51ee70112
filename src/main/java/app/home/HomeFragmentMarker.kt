package app.home

/** Marks a screen that HomeActivity shows without its bottom bar. */
interface HomeFragmentMarker
