// Stand-in for AndroidVideoCache com.danikula.videocache.file.FileNameGenerator: names a cache file after its URL.
package com.danikula.videocache.file;

public interface FileNameGenerator {

    String generate(String url);
}
