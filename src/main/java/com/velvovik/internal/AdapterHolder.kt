package com.velvovik.internal

import java.lang.ref.WeakReference

/** Holds something weakly, so holding it keeps nothing alive. */
class AdapterHolder<T>(@Volatile var reference: WeakReference<T>?)
