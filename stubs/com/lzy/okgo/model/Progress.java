// Stand-in for OkGo's Progress (com.lzy.okgo; the library is served by no registry): passed to uploadProgress after
// each piece of the request body; the app reads nothing from it.
package com.lzy.okgo.model;

public class Progress {
}
