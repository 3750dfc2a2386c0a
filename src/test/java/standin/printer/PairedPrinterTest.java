package standin.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnolix.vjet1040aio.Global;
import com.telnolix.vjet1040aio.SendUDPCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PairedPrinterTest {
    @Test
    public void newerProgramConnectsStartsAndReadsBackASetting() {
        VJetPrinter printer = PairedPrinter.pair();
        PairedPrinter.connectAio();

        SendUDPCommand.send_message("^1R01CS1\0");
        assertTrue(PairedPrinter.await(() -> Global.dataPrinterReplyStateReadyReading));
        assertEquals("00\r\n", Global.dataPrinterReplyState);
        assertTrue(printer.isPrinting());

        SendUDPCommand.send_message("^1B01CS4\0");
        SendUDPCommand.send_message("^1x01CS\0");
        assertTrue(PairedPrinter.await(() -> Global.dataFromBluetoothDeviceOkayForReading));
        assertEquals("3", Global.dataReceivedFromBluetoothDevice.split("#")[5]);
    }
}
