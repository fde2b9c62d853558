package com.zego.zegoavkit2;

import com.zego.zegoavkit2.enums.VideoPixelFormat;

import unnamed.InputBuffer;

/**
 * Use the three calls in order: dequeue an index, get the buffer for it, then queue that same
 * index with the filled size.
 */
public interface InputBufferHandler {
    /**
     * Dequeue an input buffer to be filled with input data.
     * @param   width width of the frame
     * @param   height    height of the frame
     * @param   strides   number of bytes per row in each color plane
     * @param   strides_offset    offsets of each color plane relative to the beginning of the buffer data
     * @param   timeoutUs timeout value in blocking mode
     * @return  An index of input buffer to fill with input data.
     */
    int dequeueInputBuffer(int width, int height, int[] strides, int[] strides_offset, int timeoutUs);

    /**
     * Get the buffer associated with an input buffer index.
     * @param   index input buffer index
     * @param   capacity capacity of the buffer
     * @return buffer to fill with input data.
     */
    InputBuffer getInputBuffer(int index, int capacity);

    /**
     * Queue input data for processing.
     * @param   index input buffer index
     * @param   pixelFormat format of the frame
     * @param   size size of the input data
     */
    void queueInputBuffer(int index, VideoPixelFormat pixelFormat, int size);
}
