// Stand-in for protobuf-micro (com.google.protobuf.micro): writes through protobuf-java's CodedOutputStream.
package com.google.protobuf.micro;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class CodedOutputStreamMicro {
    private final CodedOutputStream output;

    CodedOutputStreamMicro(CodedOutputStream output) {
        this.output = output;
    }

    public static int computeStringSize(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    public void writeString(int field, String value) throws IOException {
        output.writeString(field, value);
    }
}
