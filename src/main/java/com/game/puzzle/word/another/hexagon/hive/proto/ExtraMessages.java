/*
 * Protobuf-micro message with one optional string in field 1. setText marks the field present so
 * that writeTo emits it. getSerializedSize computes the encoded length and caches it, and
 * getCachedSize reuses that cache. readFrom loops over tags until the input ends, storing field 1
 * and passing any other field to parseUnknownField.
 */
package com.game.puzzle.word.another.hexagon.hive.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class ExtraMessages {

  public static final class ExtraTextMessage extends MessageMicro {

    /**
     * Tracks presence separately from the value, so an explicitly set empty string is still
     * written.
     */
    private boolean textSet;
    private String text_ = "";
    /**
     * -1 marks the size as not yet computed. setText does not reset it, so call getSerializedSize
     * again after changing the text.
     */
    private int cachedSize = -1;

    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
      return readFrom(input);
    }

    public String getText() {
      return text_;
    }

    public boolean hasText() {
      return textSet;
    }

    public ExtraTextMessage setText(String text) {
      textSet = true;
      text_ = text;
      return this;
    }

    public void writeTo(CodedOutputStreamMicro output)
            throws IOException {
      if (hasText()) {
        output.writeString(1, getText());
      }
    }

    public int getCachedSize() {
      if (cachedSize < 0) getSerializedSize();
      return cachedSize;
    }

    @Override
    public int getSerializedSize() {
      int size = 0;
      if (hasText()) {
        size += CodedOutputStreamMicro.computeStringSize(1, getText());
      }
      cachedSize = size;
      return size;
    }

    public ExtraTextMessage readFrom(
            final CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // A tag of 0 means the input has ended.
          case 0:
            return this;
          // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10. If field 1
          // appears more than once, the last value wins.
          case 10: {
            setText(input.readString());
            continue;
          }
        }
        // Skips fields it does not know; a false result, such as an end-group tag, stops the
        // parse.
        if (!parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }
}
