/*
 * Builds text lists of this device's IP addresses, joined with a divider the caller gives: local
 * addresses come from the network interfaces, and the external address is asked of two web
 * services.
 */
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
return getLocalIpAddress(divider)+divider+getextip(divider);
}

/**
 * Gathers every non-loopback address, IPv4 or IPv6, separated by spaces, then swaps the spaces for
 * divider. No addresses give an empty string, and any exception gives NO CONNECTION!.
 */
public static String getLocalIpAddress(String divider) { 
String addresses;
try { 
addresses=" ";
for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) { 
NetworkInterface intf = en.nextElement(); 
for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) { 
InetAddress inetAddress = enumIpAddr.nextElement(); 
if (!inetAddress.isLoopbackAddress()) addresses+= inetAddress.getHostAddress()+" "; 
} 
} 
} catch (Exception ex) { 
return "NO CONNECTION!";
}
addresses=addresses.trim();
addresses=addresses.replace(" ", divider);
return addresses; 
}

/**
 * Joins the page's lines without line breaks. On failure it returns what was read so far plus the
 * exception message. Connect and read each time out after 3 seconds.
 */
public static String geturl(String url) {
String page="";
BufferedReader in=null;
try {
URL location = new URL(url);
URLConnection conn=location.openConnection();
conn.setConnectTimeout(3000);
conn.setReadTimeout(3000);
in = new BufferedReader(new InputStreamReader(conn.getInputStream()),128);
String inputLine;
while ((inputLine = in.readLine()) != null) {
page+=inputLine;
System.out.println(inputLine);
}
in.close();
return page;
} catch (Exception e) {
page+=e.getMessage();
} finally {
// also closes the stream when reading fails
try { if (in!=null) in.close(); } catch (Exception e) {}
}
return page;
}

// asks two servers and keeps whichever answers look like an IPv4 address
public static String getextip(String divider) {
String result, answer1, answer2; result="";
answer1=geturl("http://ip-mirror.example/ip/");
answer2=geturl("http://project-site.example/ip/");
boolean isip1=answer1.matches("\\d\\d?\\d?.\\d\\d?\\d?.\\d\\d?\\d?.\\d\\d?\\d?"), isip2=answer2.matches("\\d\\d?\\d?.\\d\\d?\\d?.\\d\\d?\\d?.\\d\\d?\\d?");
// Identical answers that look like an address are returned once.
if (answer1.contentEquals(answer2) && isip1) result+=answer1;
else {
// Two valid but different answers are joined with divider; a single valid answer is returned
// alone, and none gives the placeholder text.
if (isip1 && isip2) result =answer1+divider+answer2;
else if (isip1) result =result+answer1;
else if (isip2) result =result+answer2;
else result ="(no external IP?)";
}
return result;
}
}
