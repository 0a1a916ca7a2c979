/*
 * Estimates an audio file's duration by stepping through it frame by frame from offset 6. One
 * header byte per frame gives the distance to the next frame, and the returned value combines the
 * frame count with a size-based term that is used only when the walk lands exactly on the end of
 * the file.
 */
package com.wellenor.base.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AudioDurationUtils {
    public static long getAudioDuration(String path) throws IOException {
        File file = new File(path);
        int [] packedBits =  {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        RandomAccessFile randomAccessFile = null;
        int frameCount;
        long tail;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            long length = file.length(); // 文件的长度
            int pos = 6; // 设置初始位置
            frameCount = 0; // 初始帧数
            // 初始数据值
            byte[] datas = new byte[1];
            // Each pass reads the byte at pos and uses bits 3 to 6 as an index into the 16-entry
            // table. Masking with 0x0f keeps the index within 0 to 15 even for a negative byte.
            // Entries 9 to 15 are 0, so those indexes advance pos by just 1.
            while (true) {
                // If a step jumps past the end, tail becomes -1. If pos equals length, the read
                // returns -1 and tail becomes (length - 6) / 650.
                if (pos > length) {
                    tail = -1;
                    break;
                }
                randomAccessFile.seek(pos);
                if (randomAccessFile.read(datas, 0, 1) != 1) {
                    tail = length > 0 ? (length - 6) / 650 : 0;
                    break;
                }
                // 根据帧头中的模式位查表得到帧长度
                pos += packedBits[(datas[0] >> 3) & 0x0f] + 1;
                frameCount++;
            }
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        // For an empty file, 6 > 0 at once, so tail is -1 and frameCount is 0; (-1) / 1000
        // truncates to 0, and the method returns 1. For 500 frames with tail -1: 9999 / 1000 = 9,
        // and the result is 10.
        return (int) ((tail + frameCount * 20) / 1000 + 1);
    }
}
