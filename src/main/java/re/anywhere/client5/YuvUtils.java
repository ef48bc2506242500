/*
 * Shrinks camera frames stored as a full-size luma plane followed by rows of interleaved two-byte
 * chroma pairs, keeping one sample from each 2x2 block. halvedata makes one such pass, quarterdata
 * two and octidata three, and each later pass reads the previous pass's buffer as a frame of half
 * the size. The frame size comes from the input length. Every pass writes into a static buffer
 * kept between calls, so a returned array is overwritten by the next call to the same method. All
 * three methods also share the static counters, so calls must not overlap.
 */
package re.anywhere.client5;

import java.util.Arrays;

public class YuvUtils {

/**
 * Next write position in the buffer being filled; reset to 0 at the start of each pass.
 */
private static int halvedindex;

/**
 * Per-pass geometry: halvedwidth and halvedheight are the output luma size, halvedarea is the
 * number of chroma pairs in the input, and originalindex walks the input chroma in pair units so
 * that doubling it gives a byte index.
 */
private static int originalindex, originalindex2, halvedheight, halvedwidth, halvedarea;

/**
 * Loop counters and the output length, which is a quarter of the input length because each pass
 * halves both dimensions of both planes.
 */
private static int x, y, halvedlength;

/**
 * Output of halvedata; it is reallocated only when the required length changes.
 */
private static byte[] hd_temp = new byte[1];
/**
 * Returns a frame at half width and height, for example 176x144 in 38016 bytes to 88x72 in 9504
 * bytes; with color false the chroma part is zeroed.
 */
public static final byte[] halvedata(byte[] data, boolean color) {
int originalheight, originalwidth;
// Maps each known length, width*height*3/2, to its dimensions (38016 = 176*144*1.5); any other
// length takes half of CameraManager's width and height.
switch (data.length) {
case 38016:
        originalwidth = 176;
        originalheight = 144;
        break;

case 14400:
        originalwidth = 120;
        originalheight = 80;
        break;

case 57600:
        originalwidth = 240;
        originalheight = 160;
        break;

case 230400:
        originalwidth = 480;
        originalheight = 320;
        break;

case 594:
        originalwidth = 22;
        originalheight = 18;
        break;

case 900:
        originalwidth = 30;
        originalheight = 20;
        break;

case 9504:
        originalwidth = 88;
        originalheight = 72;
        break;

case 2376:
        originalwidth = 44;
        originalheight = 36;
        break;

case 3600:
        originalwidth = 60;
        originalheight = 40;
        break;

default:
originalwidth =CameraManager.width/2;
originalheight=CameraManager.height/2;
}
halvedheight = originalheight/2; 
halvedwidth = originalwidth/2;
halvedarea = halvedheight * halvedwidth;
// For 176x144 this is 9504 bytes: 88*72 luma bytes plus 36 rows of 44 chroma pairs.
halvedlength = data.length / 4;
// Reusing the buffer avoids an allocation per frame; it is replaced only when the frame size
// changes.
if (hd_temp.length!=halvedlength) hd_temp = new byte[halvedlength];
halvedindex = 0;
// luma: keep every other pixel of every other row
for (y=0;y<originalheight;y+=2) {
for (x=0;x<originalwidth;x+=2) {
hd_temp[halvedindex++] = data[y*originalwidth+x];
}
}
// chroma: copy interleaved pairs from alternating rows, or blank them for greyscale
if (!color) { Arrays.fill(hd_temp,halvedindex,hd_temp.length,(byte)0); }
else for (originalindex=halvedwidth*originalheight;originalindex<halvedwidth*originalheight+halvedarea-halvedheight%2*halvedwidth;originalindex+=2) {
// originalindex starts at halvedwidth*originalheight, a multiple of halvedwidth, so this quotient
// is the chroma row plus originalheight; with an even height only even chroma rows are copied.
if ((originalindex/halvedwidth&1)==0) {
// Copies every other pair: halvedwidth/2 pairs, stepping two pairs each time. With an odd
// halvedwidth that falls one pair short of the row, which the step below adds.
for (x=0;x<halvedwidth/2;x++) {
// Each pair is two bytes and the luma plane is 2*halvedwidth*originalheight bytes for even widths,
// so doubling the pair index gives the byte offset of the pair.
originalindex2 = originalindex*2;
hd_temp[halvedindex++] = data[originalindex2];
hd_temp[halvedindex++] = data[++originalindex2];
originalindex+=2;
}
// Cancels the outer loop's +=2 so the next pass begins at the following row. The loop stops
// before an odd last chroma row, which the output has no room for.
originalindex+=halvedwidth%2-2;
} else {
// Skips the whole row; together with the -2 below, this cancels the loop's +=2 so the next pass
// starts at the following row.
originalindex+=halvedwidth;
originalindex-=2;
}
}
// The caller gets hd_temp itself, which the next halvedata call overwrites.
return hd_temp;
}

/**
 * Buffers for the two passes of quarterdata, kept across calls like hd_temp.
 */
private static byte[] qd_temp1 = new byte[1];
private static byte[] qd_temp2 = new byte[1];
/**
 * Runs the halving pass twice: 176x144 (38016 bytes) becomes 88x72 in qd_temp1 (9504 bytes) and
 * then 44x36 in qd_temp2 (2376 bytes).
 */
public static final byte[] quarterdata(byte[] data, boolean color) {
int originalheight, originalwidth;
switch (data.length) {
case 38016:
        originalwidth = 176;
        originalheight = 144;
        break;

case 14400:
        originalwidth = 120;
        originalheight = 80;
        break;

case 57600:
        originalwidth = 240;
        originalheight = 160;
        break;

case 230400:
        originalwidth = 480;
        originalheight = 320;
        break;

case 594:
        originalwidth = 22;
        originalheight = 18;
        break;

case 900:
        originalwidth = 30;
        originalheight = 20;
        break;

case 9504:
        originalwidth = 88;
        originalheight = 72;
        break;

case 2376:
        originalwidth = 44;
        originalheight = 36;
        break;

case 3600:
        originalwidth = 60;
        originalheight = 40;
        break;

default:
originalwidth =CameraManager.width/2;
originalheight=CameraManager.height/2;
}
halvedheight = originalheight/2; 
halvedwidth = originalwidth/2;
halvedarea = halvedheight * halvedwidth;
halvedlength = data.length / 4;
if (qd_temp1.length!=halvedlength) qd_temp1 = new byte[halvedlength];
halvedindex = 0; originalindex =0;
for (y=0;y<originalheight;y+=2) {
for (x=0;x<originalwidth;x+=2) {
qd_temp1[halvedindex++] = data[y*originalwidth+x];
}
}
if (!color) { Arrays.fill(qd_temp1,halvedindex,qd_temp1.length,(byte)0); }
else for (originalindex=halvedwidth*originalheight;originalindex<halvedwidth*originalheight+halvedarea-halvedheight%2*halvedwidth;originalindex+=2) {
// Unlike halvedata, this first pass keeps rows with an odd quotient; with an even originalheight
// those are the odd chroma rows.
if ((originalindex/halvedwidth&1)==1) {
for (x=0;x<halvedwidth/2;x++) {
originalindex2 = originalindex*2;
qd_temp1[halvedindex++] = data[originalindex2];
qd_temp1[halvedindex++] = data[++originalindex2];
originalindex+=2;
}
originalindex+=halvedwidth%2-2;
} else {
originalindex+=halvedwidth;
originalindex-=2;
}
}
// second pass halves the already halved frame
originalheight/=2; originalwidth/=2; halvedheight/=2; halvedwidth/=2; halvedarea = halvedheight * halvedwidth;
// qd_temp1 is now read as a frame of the halved size, so every dimension drops by half again.
// An odd dimension loses its last luma row or column, and with an odd width the chroma starts
// originalheight bytes after pair halvedwidth*originalheight.
halvedlength = qd_temp1.length / 4;
if (qd_temp2.length!=halvedlength) qd_temp2 = new byte[halvedlength];
halvedindex = 0; originalindex =0;
// Rows of qd_temp1 are originalwidth bytes long, so the index steps by originalwidth while the
// bounds use twice the new halved sizes.
for (y=0;y<halvedheight*2;y+=2) {
for (x=0;x<halvedwidth*2;x+=2) {
qd_temp2[halvedindex++] = qd_temp1[y*originalwidth+x];
}
}
if (!color) { Arrays.fill(qd_temp2,halvedindex,qd_temp2.length,(byte)0); }
else for (originalindex=halvedwidth*originalheight;originalindex<halvedwidth*originalheight+halvedarea-halvedheight%2*halvedwidth;originalindex+=2) {
// This second pass keeps rows with an even quotient.
if ((originalindex/halvedwidth&1)==0) {
for (x=0;x<halvedwidth/2;x++) {
originalindex2 = originalindex*2+originalwidth%2*originalheight;
qd_temp2[halvedindex++] = qd_temp1[originalindex2];
qd_temp2[halvedindex++] = qd_temp1[++originalindex2];
originalindex+=2;
}
originalindex+=halvedwidth%2-2;
} else {
originalindex+=halvedwidth;
originalindex-=2;
}
}
// qd_temp1 holds only the intermediate frame, but it too is overwritten on every call.
return qd_temp2;
}

/**
 * Buffers for the three passes of octidata.
 */
private static byte[] od_temp1 = new byte[1];
private static byte[] od_temp2 = new byte[1];
private static byte[] od_temp3 = new byte[1];
/**
 * Three halving passes: 176x144 goes to 88x72, then 44x36, then 22x18, with lengths 9504, 2376 and
 * 594. As in quarterdata, the first pass keeps odd-quotient chroma rows and the later passes keep
 * even ones.
 */
public static final byte[] octidata(byte[] data, boolean color) {
int originalheight, originalwidth;
switch (data.length) {
case 38016:
        originalwidth = 176;
        originalheight = 144;
        break;

case 14400:
        originalwidth = 120;
        originalheight = 80;
        break;

case 57600:
        originalwidth = 240;
        originalheight = 160;
        break;

case 230400:
        originalwidth = 480;
        originalheight = 320;
        break;

case 594:
        originalwidth = 22;
        originalheight = 18;
        break;

case 900:
        originalwidth = 30;
        originalheight = 20;
        break;

case 9504:
        originalwidth = 88;
        originalheight = 72;
        break;

case 2376:
        originalwidth = 44;
        originalheight = 36;
        break;

case 3600:
        originalwidth = 60;
        originalheight = 40;
        break;

default:
originalwidth =CameraManager.width/2;
originalheight=CameraManager.height/2;
}
halvedheight = originalheight/2; 
halvedwidth = originalwidth/2;
halvedarea = halvedheight * halvedwidth;
halvedlength = data.length / 4;
if (od_temp1.length!=halvedlength) od_temp1 = new byte[halvedlength];
halvedindex = 0; originalindex =0;
for (y=0;y<originalheight;y+=2) {
for (x=0;x<originalwidth;x+=2) {
od_temp1[halvedindex++] = data[y*originalwidth+x];
}
}
if (!color) { Arrays.fill(od_temp1,halvedindex,od_temp1.length,(byte)0); }
else for (originalindex=halvedwidth*originalheight;originalindex<halvedwidth*originalheight+halvedarea-halvedheight%2*halvedwidth;originalindex+=2) {
if ((originalindex/halvedwidth&1)==1) {
for (x=0;x<halvedwidth/2;x++) {
originalindex2 = originalindex*2;
od_temp1[halvedindex++] = data[originalindex2];
od_temp1[halvedindex++] = data[++originalindex2];
originalindex+=2;
}
originalindex+=halvedwidth%2-2;
} else {
originalindex+=halvedwidth;
originalindex-=2;
}
}
// Each pass reads the previous buffer as a frame of the newly halved size, odd sizes as above.
originalheight/=2; originalwidth/=2; halvedheight/=2; halvedwidth/=2; halvedarea = halvedheight * halvedwidth;
halvedlength = od_temp1.length / 4;
if (od_temp2.length!=halvedlength) od_temp2 = new byte[halvedlength];
halvedindex = 0; originalindex =0;
for (y=0;y<halvedheight*2;y+=2) {
for (x=0;x<halvedwidth*2;x+=2) {
od_temp2[halvedindex++] = od_temp1[y*originalwidth+x];
}
}
if (!color) { Arrays.fill(od_temp2,halvedindex,od_temp2.length,(byte)0); }
else for (originalindex=halvedwidth*originalheight;originalindex<halvedwidth*originalheight+halvedarea-halvedheight%2*halvedwidth;originalindex+=2) {
if ((originalindex/halvedwidth&1)==0) {
for (x=0;x<halvedwidth/2;x++) {
originalindex2 = originalindex*2+originalwidth%2*originalheight;
od_temp2[halvedindex++] = od_temp1[originalindex2];
od_temp2[halvedindex++] = od_temp1[++originalindex2];
originalindex+=2;
}
originalindex+=halvedwidth%2-2;
} else {
originalindex+=halvedwidth;
originalindex-=2;
}
}
// Third pass: in the example, 44x36 becomes the source and 22x18 the target.
originalheight/=2; originalwidth/=2; halvedheight/=2; halvedwidth/=2; halvedarea = halvedheight * halvedwidth;
halvedlength = od_temp2.length / 4;
// od_temp3 needs od_temp2.length/4 bytes, which is 594 in the example.
if (od_temp3.length!=halvedlength) od_temp3 = new byte[halvedlength];
halvedindex = 0; originalindex =0;
for (y=0;y<halvedheight*2;y+=2) {
for (x=0;x<halvedwidth*2;x+=2) {
od_temp3[halvedindex++] = od_temp2[y*originalwidth+x];
}
}
if (!color) { Arrays.fill(od_temp3,halvedindex,od_temp3.length,(byte)0); }
else for (originalindex=halvedwidth*originalheight;originalindex<halvedwidth*originalheight+halvedarea-halvedheight%2*halvedwidth;originalindex+=2) {
if ((originalindex/halvedwidth&1)==0) {
for (x=0;x<halvedwidth/2;x++) {
originalindex2 = originalindex*2+originalwidth%2*originalheight;
od_temp3[halvedindex++] = od_temp2[originalindex2];
od_temp3[halvedindex++] = od_temp2[++originalindex2];
originalindex+=2;
}
originalindex+=halvedwidth%2-2;
} else {
originalindex+=halvedwidth;
originalindex-=2;
}
}
return od_temp3;
}
}
