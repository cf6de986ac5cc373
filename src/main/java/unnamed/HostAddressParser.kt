/*
 * Brings a host string into canonical form. A host containing a colon is parsed as IPv6, with the
 * brackets being optional, into 16 bytes and then printed as lowercase hex groups with the longest
 * run of at least two zero groups collapsed to "::". Any other host is converted to ASCII through
 * IDN and lowercased, and it is rejected if it is empty or contains control, non-ASCII or reserved
 * characters. Any invalid input yields null.
 */
package unnamed

import java.net.IDN
import java.net.InetAddress
import java.util.Locale

object HostAddressParser {

    /**
     * Parses input from pos up to limit. Example: "1::2" writes 0x0001 to bytes 0-1, the "::"
     * skips bytes 2-3 and sets compress to 4, and "2" lands in bytes 4-5. The block is then
     * shifted to 14-15 and bytes 4-13 are zeroed, which gives 1:0:0:0:0:0:0:2.
     */
    fun parseIpv6Address(pos: Int, limit: Int, input: String): InetAddress? {
        var pos = pos
        var pieceIndex = 0
        val address = ByteArray(16)
        var compress = -1
        var groupOffset = -1
        while (pos < limit) {
            // A ninth group cannot fit into the 16 bytes.
            if (pieceIndex == address.size) {
                return null
            }

            if (pos + 2 <= limit && input.startsWith("::", pos)) {
                // Only one "::" is allowed.
                if (compress != -1) {
                    return null
                }
                // The "::" stands for at least one zero group, so it takes up one group slot, and
                // compress marks where the groups that follow it begin.
                pieceIndex += 2
                compress = pieceIndex
                pos += 2
                if (pos == limit) {
                    break
                }
            } else if (pieceIndex != 0) {
                if (input.startsWith(":", pos)) {
                    pos++
                } else if (input.startsWith(".", pos)) {
                    // An embedded IPv4 address fills the last four bytes, starting over the group just read
                    val ipv4Start = pieceIndex - 2
                    var ipv4Index = ipv4Start
                    var i = groupOffset
                    while (i < limit) {
                        if (ipv4Index == address.size) {
                            return null
                        }
                        if (ipv4Index != ipv4Start) {
                            if (input[i] != '.') {
                                return null
                            }
                            i++
                        }
                        var octet = 0
                        val octetStart = i
                        while (i < limit) {
                            val c = input[i]
                            if (c < '0' || c > '9') break
                            // Leading zeros are not allowed
                            if (octet == 0 && octetStart != i) {
                                return null
                            }
                            octet = octet * 10 + c.code - '0'.code
                            if (octet > 255) {
                                return null
                            }
                            i++
                        }
                        if (i - octetStart == 0) {
                            return null
                        }
                        address[ipv4Index++] = octet.toByte()
                    }
                    // Exactly four octets must have been read, ending two bytes past the current
                    // piece index.
                    if (ipv4Index != pieceIndex + 2) {
                        return null
                    }
                    pieceIndex += 2
                    break
                } else {
                    return null
                }
            }

            var value = 0
            groupOffset = pos
            while (pos < limit) {
                val hexDigit = HexUtils.parseHexDigit(input[pos])
                if (hexDigit == -1) break
                value = (value shl 4) + hexDigit
                pos++
            }
            val groupLength = pos - groupOffset
            // Each group needs one to four hex digits, so its value fits in 16 bits.
            if (groupLength == 0 || groupLength > 4) {
                return null
            }
            address[pieceIndex++] = (value.ushr(8) and 0xff).toByte()
            address[pieceIndex++] = (value and 0xff).toByte()
        }
        // Fewer than 16 bytes is valid only when a "::" can absorb the missing groups.
        if (pieceIndex != address.size) {
            if (compress == -1) {
                return null
            }

            // Moves the groups that follow "::" to the end of the array, then zeroes the gap
            // between them and compress.
            System.arraycopy(address, compress, address, address.size - (pieceIndex - compress), pieceIndex - compress)
            address.fill(0, compress, compress + (address.size - pieceIndex))
        }

        // getByAddress does no lookup here, and it returns a 4-byte address for an IPv4-mapped
        // input.
        return InetAddress.getByAddress(address)
    }

    fun canonicalizeHost(host: String): String? {
        val inetAddress = if (host.contains(":")) {
            // Brackets are stripped only when both of them are present.
            val address = if (host.startsWith("[") && host.endsWith("]")) {
                parseIpv6Address(1, host.length - 1, host)
            } else {
                parseIpv6Address(0, host.length, host)
            }

            if (address == null) return null

            val address2 = address.address
            return when (address2.size) {
                16 -> {
                    var longestRunOffset = -1
                    var longestRunLength = 0

                    var i = 0
                    // Scans the address in 2-byte groups to find the longest zero run of at least
                    // two groups; on a tie the first run is kept, because the comparison is
                    // strict.
                    while (i < address2.size) {
                        val currentRunOffset = i
                        while (i < 16 && address2[i].toInt() == 0 && address2[i + 1].toInt() == 0) {
                            i += 2
                        }

                        val currentRunLength = i - currentRunOffset
                        if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                            longestRunOffset = currentRunOffset
                            longestRunLength = currentRunLength
                        }

                        // Steps past the non-zero group that ended the run.
                        i += 2
                    }

                    // Example: for 1:0:0:0:0:0:0:2 the run starts at offset 2 and spans 12 bytes,
                    // giving "1", then ":", then a jump to 14, then ":2", so the result is "1::2".
                    // An all-zero address gives "::".
                    buildString {
                        var j = 0
                        while (j < address2.size) {
                            if (j == longestRunOffset) {
                                append(':')
                                j += longestRunLength
                                if (j == 16) {
                                    append(':')
                                }
                            } else {
                                if (j > 0) {
                                    append(':')
                                }
                                // Joins the two bytes into one group and prints it in lowercase
                                // hex without leading zeros.
                                append(Integer.toHexString(address2[j].toInt() and 0xff shl 8 or (address2[j + 1].toInt() and 0xff)))
                                j += 2
                            }
                        }
                    }
                }

                4 -> {
                    return address.hostAddress
                }

                else -> {
                    Errors.fail("Invalid IPv6 address: '$host'")
                    null
                }
            }
        } else {
            try {
                // IDN.toASCII throws IllegalArgumentException on input it cannot convert, and that
                // case returns null.
                val idbnA = IDN.toASCII(host)
                // Rejects the result when it is empty or contains any control character, DEL, a
                // non-ASCII character or one of the listed reserved characters.
                idbnA.lowercase(Locale.US).takeIf {
                    it.isNotEmpty() &&
                            it.none { c ->
                                c <= '\u001f' ||
                                        c >= '\u007f' ||
                                        " #%/:?@[\\]".indexOf(c) != -1
                            }
                }
            } catch (e: IllegalArgumentException) {
                return null
            }
        }

        // Only the host-name branch reaches this point, because the IPv6 branch has already
        // returned.
        return inetAddress
    }
}
