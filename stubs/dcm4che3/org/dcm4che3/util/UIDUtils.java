/*
 * Stand-in for dcm4che3, written for this project: new UIDs under the root 2.25, which takes a
 * random UUID as one decimal number (ISO/IEC 9834-8).
 */
package org.dcm4che3.util;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.UUID;

public class UIDUtils
{
    public static String createUID()
    {
        UUID uuid = UUID.randomUUID();
        byte[] b = ByteBuffer.allocate(17).put((byte) 0).putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits()).array();
        return "2.25." + new BigInteger(b);
    }
}
