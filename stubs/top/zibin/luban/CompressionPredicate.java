// Stand-in for Luban's CompressionPredicate (top.zibin.luban; the library is served by no registry).
package top.zibin.luban;

public interface CompressionPredicate {
	/** true: compress this picture; false: pass it on as it is. */
	boolean apply(String path);
}
