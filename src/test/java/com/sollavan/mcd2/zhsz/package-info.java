/** The tests run in the start command's graphics mode: the screen is drawn as a user sees it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.sollavan.mcd2.zhsz;

import org.robolectric.annotation.GraphicsMode;
