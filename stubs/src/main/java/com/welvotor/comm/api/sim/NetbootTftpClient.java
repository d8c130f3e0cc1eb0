// Internals of the stand-in for the maker's closed communication library: simulated
// telephone systems in the program's own JVM (ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api.sim;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;

import org.apache.commons.net.tftp.TFTP;
import org.apache.commons.net.tftp.TFTPAckPacket;
import org.apache.commons.net.tftp.TFTPDataPacket;
import org.apache.commons.net.tftp.TFTPErrorPacket;
import org.apache.commons.net.tftp.TFTPPacket;
import org.apache.commons.net.tftp.TFTPPacketException;
import org.apache.commons.net.tftp.TFTPReadRequestPacket;
import org.apache.commons.net.tftp.TFTPWriteRequestPacket;

//-----------------------------------------------------------------------------
/**
 * TFTP client of a unit that netboots: reads and writes files of the PC's TFTP server
 * in octet mode with raw packets of {@link TFTP}, from a socket bound to the unit's
 * own address. Written on raw packets because commons-net's TFTPClient takes the port
 * of the server's first reply as the transfer port and the Line Optimizer's
 * TFTPServerApp answers every transfer from its listening port. Every packet is
 * accepted from the server's address only; a missing answer fails the transfer
 * after the timeout (no retransmission: loopback loses nothing).
 */
public class NetbootTftpClient implements AutoCloseable {
    private static final int BLOCK_SIZE = 512;

    private final TFTP tftp = new TFTP();
    private final InetAddress server;
    private final int port;

    /**
     * @param local   address of the unit the socket is bound to
     * @param server  address of the PC's TFTP server
     * @param port    port of the PC's TFTP server
     * @param timeout milliseconds to wait for each answer
     */
    public NetbootTftpClient(InetAddress local, InetAddress server, int port, int timeout) throws IOException {
        this.server = server;
        this.port = port;
        tftp.open(0, local);
        tftp.setSoTimeout(timeout);
    }

    //-------------------------------------------------------------------------
    /** RRQ: the whole file; an ERROR answer (e.g. file not found) fails with its message. */
    public byte[] read(String fileName) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        tftp.send(new TFTPReadRequestPacket(server, port, fileName, TFTP.BINARY_MODE));
        for (int expected = 1; ; expected++) {
            TFTPPacket packet = receive(fileName);
            while (!(packet instanceof TFTPDataPacket) || ((TFTPDataPacket) packet).getBlockNumber() != expected) {
                packet = receive(fileName);
            }
            TFTPDataPacket block = (TFTPDataPacket) packet;
            data.write(block.getData(), block.getDataOffset(), block.getDataLength());
            tftp.send(new TFTPAckPacket(packet.getAddress(), packet.getPort(), expected));
            if (block.getDataLength() < BLOCK_SIZE) {
                return data.toByteArray(); // a short (possibly empty) block ends the file
            }
        }
    }

    /** WRQ: sends the file in blocks of 512 bytes, each after the acknowledgement of the one before. */
    public void write(String fileName, byte[] content) throws IOException {
        tftp.send(new TFTPWriteRequestPacket(server, port, fileName, TFTP.BINARY_MODE));
        TFTPPacket ack = awaitAck(fileName, 0);
        int block = 1;
        for (int offset = 0; ; offset += BLOCK_SIZE, block++) {
            int length = Math.min(BLOCK_SIZE, content.length - offset);
            byte[] chunk = Arrays.copyOfRange(content, offset, offset + length);
            tftp.send(new TFTPDataPacket(ack.getAddress(), ack.getPort(), block, chunk, 0, length));
            ack = awaitAck(fileName, block);
            if (length < BLOCK_SIZE) {
                return; // a short (possibly empty) block ends the file
            }
        }
    }

    @Override
    public void close() {
        tftp.close();
    }

    //-------------------------------------------------------------------------
    private TFTPPacket awaitAck(String fileName, int block) throws IOException {
        while (true) {
            TFTPPacket packet = receive(fileName);
            if (packet instanceof TFTPAckPacket && ((TFTPAckPacket) packet).getBlockNumber() == block) {
                return packet;
            }
        }
    }

    /** Next packet from the server; an ERROR packet fails the transfer. */
    private TFTPPacket receive(String fileName) throws IOException {
        while (true) {
            TFTPPacket packet;
            try {
                packet = tftp.receive();
            } catch (TFTPPacketException e) {
                throw new IOException("Bad TFTP packet during " + fileName, e);
            }
            if (!server.equals(packet.getAddress())) {
                continue;
            }
            if (packet instanceof TFTPErrorPacket) {
                throw new IOException("TFTP error during " + fileName + ": " + ((TFTPErrorPacket) packet).getMessage());
            }
            return packet;
        }
    }
}
