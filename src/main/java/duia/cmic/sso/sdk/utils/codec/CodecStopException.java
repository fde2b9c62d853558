package duia.cmic.sso.sdk.utils.codec;

import java.io.IOException;

/**
 * Thrown by ByteStreamCodec.writeSymbol when the input is used up; process() ends on it.
 */
public class CodecStopException extends IOException {
}
