package com.solmero;

/**
 * Init target whose injector registers the app's skin view inflater.
 */
class Basic {
}
