// Stand-in for protobuf-micro (com.google.protobuf.micro): reads through protobuf-java's CodedInputStream; IO errors come out unchecked.
package com.google.protobuf.micro;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class CodedInputStreamMicro {
    private final CodedInputStream input;

    private CodedInputStreamMicro(CodedInputStream input) {
        this.input = input;
    }

    public static CodedInputStreamMicro newInstance(byte[] buf) {
        return new CodedInputStreamMicro(CodedInputStream.newInstance(buf));
    }

    public int readTag() {
        try {
            return input.readTag();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readString() {
        try {
            return input.readString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    boolean skipField(int tag) {
        try {
            return input.skipField(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
