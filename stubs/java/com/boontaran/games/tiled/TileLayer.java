/*
 * Replacement for the com.boontaran framework's TileLayer, which no registry serves: an actor
 * that draws one layer of a tiled map through the world camera.
 */
package com.boontaran.games.tiled;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TileLayer extends Actor {
	private final OrthographicCamera camera;
	private final OrthogonalTiledMapRenderer renderer;
	private final int[] layers;

	public TileLayer(OrthographicCamera camera, TiledMap map, String layerName, Batch batch) {
		this.camera = camera;
		renderer = new OrthogonalTiledMapRenderer(map, batch);
		layers = new int[] {map.getLayers().getIndex(layerName)};
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.end();
		renderer.setView(camera);
		renderer.render(layers);
		batch.begin();
	}
}
