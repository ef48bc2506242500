/*
 * Shows the robot configuration text in an editable box and writes it back. onCreate sets the
 * external-storage path, wires the two buttons and loads the text; loadFile falls back to a
 * private path and then to a built-in template. Saving writes both paths. If the private copy is
 * written, it starts RobotClient and then runs nuketheapp, which issues shell steps through
 * ExecByBatch and kills the process.
 */
package re.anywhere.client5;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import re.anywhere.confedit.ReadConfig;

public class config extends Activity {

public EditText editbox;

public Button savebutton, quitbutton;
boolean firstrun=false;

String configFileName=RobotClient.configFileName;
/**
 * Private copy, read when the external file is missing and written on every save.
 */
String configFileName2="/data/data/re.anywhere.client5/robot.conf";

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
// Replaces the value taken from RobotClient.configFileName, so reads and writes use /robot.conf on
// external storage.
configFileName=Environment.getExternalStorageDirectory().getAbsolutePath()+ "/robot.conf";
setContentView(R.layout.confedit);

editbox = findViewById(R.id.EditText01);
showKeyboard();

savebutton = findViewById(R.id.Button01);
savebutton.setOnClickListener(new View.OnClickListener() {
public void onClick(View v) {
// Only a failed write of configFileName2 keeps the user on this screen.
if (saveFile()) {
Intent runme = new Intent();
runme.setClassName("re.anywhere.client5", "re.anywhere.client5.RobotClient");
startActivity(runme);
nuketheapp();
}
}
});

quitbutton = findViewById(R.id.Button02);
quitbutton.setOnClickListener(new View.OnClickListener() {
public void onClick(View v) {
nuketheapp();
}
});

ReadConfig.readfile();
loadFile();
}

private void showKeyboard() {
InputMethodManager mgr = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
mgr.showSoftInput(editbox, InputMethodManager.SHOW_FORCED);
mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
}

public boolean loadFile() {
savebutton.setText("CLICK HERE TO SAVE ("+configFileName+") AND RUN");
File checkthisfile=new File(configFileName);
// Template shown when neither file exists; options left commented out start with #.
String temp, full="www.project-site.example/wiki/\n#see the project wiki for explanation\n#and to download the java console\n\n#localport=4461\nserver1=192.168.1.10\nserver2=192.168.2.10\nserver3=192.168.1.101\n\nid=CHANGEME\n\naudiobaud=2400\naudiodiff=true\n#audioflip=true\n#serialbaud=57600\n#serialport=/dev/ttyMSM2\n#iopath=/data/local\n#chassisport=5000\n#bluetooth=00:00:00:00:00:00\n\nresolution=R\nframecache=2\n#quicklz=true\n#brightness=0.5\n#shownmea=true\n#hide=true\n#fullscreen=true\n\ncompassfix=0\n#wifion=true\n#nogps=false\n#keepalive=\n#startupcmd=\n";
// fall back to the private copy when there is none on external storage
if (!checkthisfile.exists()) { checkthisfile=new File(configFileName2); savebutton.setText("CLICK HERE TO SAVE ("+configFileName2+") AND RUN"); }
if (checkthisfile.exists() && checkthisfile.isFile()) {
try {
// Cleared before reading, so after an error the box shows only the lines read so far.
full="";
BufferedReader idreader = new BufferedReader(new FileReader(checkthisfile));
do {
temp=idreader.readLine();
// Lines holding the literal text null are dropped, and every kept line gets its newline back.
if (temp!=null && !temp.equals("null")) full += temp+"\n";
} while (temp!=null);
idreader.close();
} catch (FileNotFoundException fnf) {
Log.e("config", "ID File Not Found");
editbox.setText(full);
return false;
} catch (IOException e) {
Log.e("config", "Bad ID File");
editbox.setText(full);
return false;
}
Log.i("config", "ID file loaded");
editbox.setText(full);
return true;
} else {
// Marks a first run so that nuketheapp also launches RobotClient.
firstrun=true;
editbox.setText(full);
return false;
}
}

/**
 * Writes the box to both paths; a failure on the external path is only printed and does not change
 * the result.
 */
private boolean saveFile() {
boolean saved=true;

try{
FileWriter fstream = new FileWriter(configFileName);
BufferedWriter out = new BufferedWriter(fstream);
out.write(editbox.getText().toString());
out.close();
fstream.close();

// Makes the external copy readable and writable by all; the private copy gets 644 below.
Runtime.getRuntime().exec(new String[]{"sh", "-c", "chmod 666 "+configFileName});
Log.i("config", "ID file saved at"+configFileName);
} catch (IOException e){
e.printStackTrace();
}

try{
FileWriter fstream = new FileWriter(configFileName2);
BufferedWriter out = new BufferedWriter(fstream);
out.write(editbox.getText().toString());
out.close();
fstream.close();

Runtime.getRuntime().exec(new String[]{"sh", "-c", "chmod 644 "+configFileName2});
Log.i("config", "ID file saved at"+configFileName2);
} catch (IOException e){
e.printStackTrace();
saved = false;
}

return saved;
}

private void nuketheapp() {
ExecByBatch.GenerateExecutionFile(getFilesDir().getAbsolutePath());
ExecByBatch.RunCommand("chmod 755 /"+getCacheDir().getAbsolutePath()+"/..");
ExecByBatch.RunLoop();
if (firstrun) ExecByBatch.RunAct("re.anywhere.client5/re.anywhere.client5.RobotClient");
android.os.Process.killProcess(android.os.Process.myPid());
finish();
}

public boolean onCreateOptionsMenu(Menu menu) {
menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "(!) QUIT (!)");
return true;
}

public boolean onPrepareOptionsMenu(Menu menu) {
return true;
}

/**
 * Any selected item ends the app; QUIT is the only item added.
 */
public boolean onOptionsItemSelected(MenuItem item) {
nuketheapp();
return true;
}
}
