/*
 * Growable byte buffer. add appends and doubles the backing array when it is full, up to a 5 MiB
 * cap. clear only resets the count, so the array is reused.
 */
package com.mitezo.x640.data;

import com.mitezo.x640.config.DeviceConfig;

//可自动扩容的字节缓冲
public class ByteArray {
	private final int initByteSize = DeviceConfig.IR_SIZE * 2 + 121;//默认长度
	public byte [] array = new byte[initByteSize];
	private int size = 0;

	public boolean add(byte b){
		if(size == array.length){
			// Once the array is full at 5 MiB or more, add returns false, and the parsers treat
			// that as a reset.
			if(array.length  >= 5 * 1024 * 1024){//超过5M 不再扩容
				return false;
			}
			//扩容
			byte [] NewByte = new byte[array.length * 2];
			System.arraycopy(array, 0, NewByte, 0, array.length);
			array = NewByte;
		}

		array[size] = b;
		size ++;
		return true;
	}

	public int size(){
		return size;
	}

	public void clear(){
		size = 0;
	}

	public byte get(int index){
		if(index < 0 || index >= size){
			throw new IndexOutOfBoundsException("Index out of bounds");
		}
		return array[index];
	}

}
