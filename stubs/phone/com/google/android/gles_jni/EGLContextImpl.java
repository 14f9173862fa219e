/*
 * Stand-in phone (test scope): replaces the framework's EGLContextImpl, whose GL loads native
 * code that Robolectric lacks. Classes of this name in the test sources win over android-all's.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	public EGLContextImpl(long handle) {
	}

	@Override
	public GL getGL() {
		return null;
	}
}
