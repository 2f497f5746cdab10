/*
 * Protobuf-micro message carrying one optional string as field 1. The presence flag set by setText
 * controls whether writeTo and getSerializedSize include the field. getSerializedSize stores its
 * result for getCachedSize. readFrom reads tags until input ends, keeps field 1 and skips others
 * through parseUnknownField.
 */
package com.game.puzzle.word.another.hexagon.hive.proto;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class HiveMessages {


  public static final class TextMessage extends MessageMicro {

    /**
     * Presence is tracked apart from the value, so setText("") still causes the field to be
     * serialized.
     */
    private boolean textSet;
    private String text_ = "";
    /**
     * -1 means the size has not been computed yet. A later setText leaves the cached value as it
     * was until getSerializedSize runs again.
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

    public TextMessage setText(String text) {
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

    public TextMessage readFrom(
            final CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 is returned when the input is exhausted, which ends the message.
          case 0:
            return this;
          // (1 << 3) | 2 = 10: field number 1, length-delimited wire type. A repeated occurrence
          // overwrites the earlier text.
          case 10: {
            setText(input.readString());
            continue;
          }
        }
        // Unknown fields are skipped; a false return, for example on an end-group tag, finishes
        // reading.
        if (!parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }
}
