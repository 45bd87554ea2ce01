package com.dortatec.iop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

/**
 * A stand-in for the device's Bluetooth and the park-cat at its other end (neither is here), through Robolectric's
 * Bluetooth shadows: the system's request to turn Bluetooth on is allowed; a scan finds the devices listed in
 * DIR/bluetooth/devices.txt (a row: name, then address) and ends; the socket the app connects is the cat, which prints
 * each command the app writes and answers it from DIR/bluetooth/CMD.json (none: no reply).
 */
public final class Bluetooth {
  private Bluetooth() {}

  /** The socket the cat answers on. */
  private static BluetoothSocket served;

  /** Allows the system's request to turn Bluetooth on, as a user would; false for another request. */
  static boolean enable(IntentForResult request, Activity screen) {
    if (!BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(request.intent.getAction())) return false;
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    System.out.println("--- Bluetooth turned on, as asked");
    shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
    return true;
  }

  /**
   * What the device and the cat do meanwhile: a scan running finds the devices of dir/devices.txt and ends, as a
   * device's does (ACTION_FOUND for each, then ACTION_DISCOVERY_FINISHED); a socket newly connected is answered by the
   * cat from dir. True when anything happened.
   */
  public static boolean follow(File dir) throws Exception {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    Application app = RuntimeEnvironment.getApplication();
    boolean changed = false;
    if (adapter.isDiscovering()) {
      File list = new File(dir, "devices.txt");
      for (String row : list.isFile() ? Files.readAllLines(list.toPath()) : Collections.<String>emptyList()) {
        row = row.trim();
        int space = row.lastIndexOf(' ');
        if (space < 0) continue;
        BluetoothDevice device = adapter.getRemoteDevice(row.substring(space + 1));
        shadowOf(device).setName(row.substring(0, space).trim());
        System.out.println("--- the Bluetooth scan finds " + row);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
      }
      adapter.cancelDiscovery();
      app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
      changed = true;
    }
    // Robolectric hands every device the same socket
    BluetoothSocket socket = ReflectionHelpers.getStaticField(ShadowBluetoothDevice.class, "bluetoothSocket");
    if (socket != null && socket != served && socket.isConnected()) {
      served = socket;
      Thread cat = new Thread(() -> answer(socket, dir), "park-cat");
      cat.setDaemon(true);
      cat.start();
      changed = true;
    }
    return changed;
  }

  /** The cat: reads each command the app writes (one JSON a write) and writes its answer back, while connected. */
  private static void answer(BluetoothSocket socket, File dir) {
    InputStream commands = shadowOf(socket).getOutputStreamSink();
    OutputStream answers = shadowOf(socket).getInputStreamFeeder();
    byte[] buffer = new byte[4096];
    try {
      while (socket.isConnected()) {
        if (commands.available() == 0) {
          Thread.sleep(20);
          continue;
        }
        String command = new String(buffer, 0, commands.read(buffer), StandardCharsets.UTF_8);
        File answer = new File(dir, JsonParser.parseString(command).getAsJsonObject().get("cmd").getAsString() + ".json");
        System.out.println("<<< Bluetooth " + command + (answer.isFile() ? "" : "  (no reply)"));
        if (answer.isFile()) {
          answers.write(Files.readAllBytes(answer.toPath()));
          answers.flush();
        }
      }
    } catch (Exception e) {
      System.out.println("--- the park-cat's link ended: " + e);
    }
  }
}
