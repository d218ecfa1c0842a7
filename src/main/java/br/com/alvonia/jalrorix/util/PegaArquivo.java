package br.com.alvonia.jalrorix.util;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

public class PegaArquivo{
	private static PegaArquivo instancia;
	
	private ClassLoader classLoader;
	
	private PegaArquivo(){
		classLoader = getClass().getClassLoader();
	}
	
	/**
	 * Lazy creation without synchronization, so two threads calling at once may each build an
	 * instance.
	 */
	public static PegaArquivo getInstance(){
		if (instancia==null){
			instancia = new PegaArquivo();
			return instancia;
		}
		return instancia;
	}
	public Image pegaImagem(String path) throws IOException{
		// getResourceAsStream returns null for a missing path, and ImageIO.read throws
		// IllegalArgumentException on null input.
		// ImageIO.read does not close its input, so the stream is closed here.
		try (InputStream input = classLoader.getResourceAsStream(path)) {
			return ImageIO.read(input);
		}
	}
	/**
	 * The caller owns the returned stream and must close it; null means the resource was not
	 * found.
	 */
	public InputStream pegaArquivo(String path) throws IOException{
		InputStream input = classLoader.getResourceAsStream(path);
		return input;
	}
	public URL pegaCaminhoRecurso(String path) throws IOException{
		return classLoader.getResource(path);
	}
}
