package re.anywhere.client5;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;

public class getip {
public static String getAllIpAddress(String divider) {
// Local addresses, then external ones, all joined by divider.
return getLocalIpAddress(divider)+divider+getextip(divider);
}

public static String getLocalIpAddress(String divider) { 
String derp;
try { 
derp=" ";
// Collects every non-loopback address, IPv6 included, separated by spaces. Trimming before the
// replace keeps a divider off either end.
for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) { 
NetworkInterface intf = en.nextElement(); 
for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) { 
InetAddress inetAddress = enumIpAddr.nextElement(); 
if (!inetAddress.isLoopbackAddress()) derp+= inetAddress.getHostAddress().toString()+" "; 
} 
} 
} catch (Exception ex) { 
// Any exception discards addresses already found.
return "NO CONNECTION!";
}
derp=derp.trim();
derp=derp.replace(" ", divider);
return derp; 
}

/**
 * Lines are joined without newlines. On failure the exception message is appended to what was
 * read, so errors come back as ordinary text. Connect and read each wait up to 3 seconds.
 */
public static String geturl(String url) {
String derp="";
BufferedReader in=null;
try {
URL eatme = new URL(url);
URLConnection conn=eatme.openConnection();
conn.setConnectTimeout(3000);
conn.setReadTimeout(3000);
in = new BufferedReader(new InputStreamReader(conn.getInputStream()),128);
String inputLine;
while ((inputLine = in.readLine()) != null) {
derp+=inputLine;
System.out.println(inputLine);
}
in.close();
return derp;
} catch (Exception e) {
derp+=e.getMessage();
} finally {
// also closes the stream when reading fails
try { if (in!=null) in.close(); } catch (Exception e) {}
}
return derp;
}

// asks two servers and keeps whichever answers look like an IPv4 address
public static String getextip(String eventualseparator) {
String derp0, derp1, derp2; derp0="";
derp1=geturl("http://ip-mirror.example/ip/");
derp2=geturl("http://project-site.example/ip/");
// Identical answers that look like an address are returned once.
if (derp1.contentEquals(derp2) && derp1.matches("\\d\\d?\\d?.\\d\\d?\\d?.\\d\\d?\\d?.\\d\\d?\\d?")) derp0+=derp1;
else {
boolean d1=derp1.matches("\\d\\d?\\d?.\\d\\d?\\d?.\\d\\d?\\d?.\\d\\d?\\d?"), d2=derp2.matches("\\d\\d?\\d?.\\d\\d?\\d?.\\d\\d?\\d?.\\d\\d?\\d?");
if (d1==true && d2==true) derp0 =derp1+eventualseparator+derp2;
else if (d1==true) derp0 =derp0+derp1;
else if (d2==true) derp0 =derp0+derp2;
else derp0 ="(no external IP?)";
}
return derp0;
}
}
