// Stand-in for protobuf-micro (com.google.protobuf.micro): reads through protobuf-java's CodedInputStream.
package com.google.protobuf.micro;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public final class CodedInputStreamMicro {
    private final CodedInputStream input;

    private CodedInputStreamMicro(CodedInputStream input) {
        this.input = input;
    }

    public static CodedInputStreamMicro newInstance(byte[] buf) {
        return new CodedInputStreamMicro(CodedInputStream.newInstance(buf));
    }

    public int readTag() throws IOException {
        return input.readTag();
    }

    public String readString() throws IOException {
        return input.readString();
    }

    /**
     * Package-private in this stub, unlike protobuf-micro, where it is public.
     */
    boolean skipField(int tag) throws IOException {
        return input.skipField(tag);
    }
}
