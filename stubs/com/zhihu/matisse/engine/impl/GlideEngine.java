// Stand-in for Matisse's GlideEngine (com.zhihu.matisse.engine.impl; the library is served by no registry): see ImageEngine.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
