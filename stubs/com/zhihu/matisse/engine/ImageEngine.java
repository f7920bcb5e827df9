// Stand-in for Matisse's ImageEngine (com.zhihu.matisse.engine; the library is served by no registry): the thumbnail
// loader of the picker. The stand-in opens the system picker, which loads its own thumbnails, so it has no methods.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
