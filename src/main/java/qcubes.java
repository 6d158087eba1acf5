/*
 * A full-screen 3D sketch in which 24 rotating cubes bounce off the screen edges and each other,
 * change color as they hit walls, and play quiet background audio until the window closes after 48
 * seconds. settings picks the P3D renderer, setup builds the cube list and loads the audio, and
 * draw moves, draws and collision-checks each cube every frame.
 */
import ddf.minim.AudioPlayer;
import ddf.minim.Minim;

import java.util.ArrayList;

import processing.core.PApplet;

public class qcubes extends PApplet {

class Box {
    float x, y;
    int r, g, b, xdir, ydir, count;
    float xs, ys;
    int koko;
    /**
     * Each box starts moving right and up, since y grows downward on screen.
     */
    Box(float xpos, float ypos) {
      this.count = 0;
      this.xdir = 1; // x-dir direction: 1: right -1: left 
      this.ydir = -1;
      this.xs = 3.0f; // X axis speed
      this.ys = 2.6f;
      this.koko = 40;
      this.x = xpos;
      this.y = ypos;
      this.r = 0;
      this.g = 100;
      this.b = 100;
    }
    
    public void update(float time) {
      this.x += this.xs * this.xdir;
      this.y += this.ys * this.ydir;
      // The box size is the margin on both sides; a corner hit flips both directions and adds two
      // to count.
      if (this.x > width - this.koko|| this.x < this.koko) { 
        this.xdir *= -1;
        this.count++;
      }
      if (this.y > height -this.koko || this.y < this.koko) {
        this.ydir *= -1;
        this.count++;
      }
      fill(this.r, this.g, this.b);
      pushMatrix();   
      translate(this.x, this.y);
      rotateY(radians(time * 0.36f));
      rotateX(radians(time * 0.3f));  
      box(this.koko); 
      popMatrix();
      
      // The color is set after drawing, so it shows from the next frame; count 0 keeps the current
      // color.
      switch (this.count) { // color machine
        case 1:  this.r = 200; this.g = 40; this.b = 35;
        break;
        case 2:  this.r = 190; this.g = 80; this.b = 40;
        break;
        case 3:  this.r = 100; this.g = 200; this.b = 100;
        break;
        case 4:  this.r = 85; this.g = 45; this.b = 160;
        break;
        case 5:  this.r = 0; this.g = 100; this.b = 100;
        break;
      }
      // A corner hit can jump count from 4 to 6, which matches no case and resets here.
      if (count > 5) count = 0;
    }
    
    /**
     * Checks box only against the boxes after it in the list, so each pair is flipped once a frame
     * and box is not checked against itself.
     */
    public void collidecheck(Box box, ArrayList<Box> lista) {     
      for (int i = lista.indexOf(box) + 1; i < lista.size(); i++) {
        Box toinen = lista.get(i);
        // Centers within one box size count as touching, and both boxes reverse on both axes.
        if (dist(box.x, box.y, toinen.x, toinen.y) <= koko ) {
          box.xdir *= -1;
          box.ydir *= -1;
          toinen.xdir *= -1;
          toinen.ydir *= -1;
        }
      }
    }
}

ArrayList<Box> laatikot;

public ArrayList<Box> laatikot() {
  laatikot = new ArrayList<Box>();
 
  // On a 1920x1080 screen the first box lands at (290, 185); positions wrap back to one eighth
  // near the right or bottom edge.
  int xpos = width / 8, ypos = height / 8;
  for (int i = 0; i < 24; i++) {
    xpos += 50;
    ypos += 50;
    if (xpos >= width - 40) xpos = width / 8;
    if (ypos >= height - 40) ypos = height / 8;
    laatikot.add(new Box(xpos, ypos));
  }
  
  return laatikot;
}


Minim minim;
AudioPlayer biisi;

public void setupAudio(){
  minim = new Minim(this);
  biisi = minim.loadFile("data/Ambler.mp3");
  // The gain is lowered by 20 dB.
  biisi.setGain(-20);
}

public void setup() { 
  laatikot = laatikot();
  this.frameRate(60);
  setupAudio();
}

public void draw() {
  biisi.play();
  // Elapsed milliseconds drive both the rotation angles and the 48000 ms exit check.
  float time = millis();
  background(240, 200, 60);
  for(int i=0; i<laatikot.size(); i++) {
    laatikot.get(i).update(time);
    laatikot.get(i).collidecheck(laatikot.get(i), laatikot);
  } 
  if (time >= 48000) exit();
}

public void settings(){ 
  fullScreen(P3D); // run full screen
  smooth();
}

public static void main(String[] passedArgs) {
  String[] appletArgs = {"qcubes"};
  if (passedArgs != null) {
    PApplet.main(concat(appletArgs, passedArgs));
  } else {
    PApplet.main(appletArgs);
  }
}
}
